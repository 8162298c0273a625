package com.fenrolor.sfml.views;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import model.Amenity;
import model.CashbackRepository;
import model.SearchDimens;
import model.SerializableSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * An exemplar view holder for recyclerview to render a standard card ui
 * <p>
 * It works in tandem with {@link CardBuilder} to manage a data state and render to the view
 */
public class CardViewHolder extends RecyclerView.ViewHolder
    implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener, View.OnTouchListener {

  /**
   * Callbacks fired from this holder's gesture detector. The boolean returned by onCardLongPress
   * is never read here.
   */
  public interface CardTapListener {
    /**
     * This card was tapped by the user
     * @param card the card tapped
     */
    void onCardTap(@NonNull CardViewHolder card);

    /**
     * This card was long pressed by the user
     * @param card the card long pressed
     * @return true if consumed
     */
    boolean onCardLongPress(@NonNull CardViewHolder card);
  }

  /**
   * Replaced on every CardBuilder.bind. Listeners run in the order they were added.
   */
  @NonNull protected ArrayList<CardTapListener> listeners = new ArrayList<>();
  protected GestureDetector gestureDetector;

  protected @NonNull SourceImageView image;
  protected @NonNull TextView title;
  protected @NonNull TextView subtitle;
  protected @NonNull TextView heading;
  protected @NonNull TextView footer;

  @Nullable protected Amenity state;

  /**
   * Construct a new CardViewHolder around the given view
   * @param view the view to wrap
   */
  public CardViewHolder(@NonNull View view) {
    super(view);

    this.image = view.findViewById(SerializableSelection.cardImage);
    this.title = view.findViewById(SerializableSelection.cardTitle);
    this.subtitle = view.findViewById(SerializableSelection.cardSubtitle);
    this.heading = view.findViewById(SerializableSelection.cardHeading);
    this.footer = view.findViewById(SerializableSelection.cardFooter);

    // This class also implements OnDoubleTapListener, so the detector uses it for double-tap
    // detection too. That is what delays onSingleTapConfirmed.
    this.gestureDetector = new GestureDetector(view.getContext(), this);

    // Every touch on the item view goes to the detector, and the detector's result decides whether
    // the view keeps receiving the gesture.
    view.setOnTouchListener(this);
  }

  @Override
  public boolean onDoubleTap(MotionEvent e) {
    return false;
  }

  @Override
  public boolean onDoubleTapEvent(MotionEvent e) {
    return false;
  }

  /**
   * This fires only after the double-tap timeout has ruled out a second tap, so card taps arrive
   * slightly after the finger lifts.
   */
  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    for (CardTapListener listener : listeners) {
      listener.onCardTap(this);
    }
    return true;
  }

  @Override
  public boolean onDown(MotionEvent e) {
    return true;
  }

  @Override
  public void onShowPress(MotionEvent e) {
  }

  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    return false;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    return false;
  }

  /**
   * Every listener is called, even after one reports the press as consumed.
   */
  @Override
  public void onLongPress(MotionEvent e) {
    for (CardTapListener listener : listeners) {
      listener.onCardLongPress(this);
    }
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    return false;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    return gestureDetector.onTouchEvent(event);
  }

  /**
   * Convenience for adding all listeners from the provided list
   * @param listeners the listeners to add
   */
  public void addListeners(List<CardTapListener> listeners) {
    // Appends without checking for duplicates, so a listener added twice fires twice.
    this.listeners.addAll(listeners);
  }

  /**
   * Removes all the CardTapListeners from this card
   */
  public void clearListeners() {
    this.listeners.clear();
  }

  /**
   * @return the active Amenity associated
   */
  @Nullable public Amenity getState() {
    return state;
  }

  /**
   * @return a new CardBuilder for this card
   */
  @NonNull public CardBuilder newBuilder() {
    return new CardBuilder(this);
  }

  /**
   * A builder class to facilitate the business logic required to correctly bind data to the view
   */
  public static class CardBuilder {
    private final @NonNull CardViewHolder card;
    private @Nullable List<SearchDimens> sources;
    private @Nullable String heading;
    private @Nullable String trailing;
    private @Nullable String footer;
    private @Nullable String subtitle;
    private @Nullable String title;
    private @NonNull ArrayList<CardTapListener> listeners;

    protected @Nullable Amenity state;

    /**
     * Only reachable through newBuilder. State starts null, so bind clears the card's state unless
     * setState was called.
     */
    private CardBuilder(@NonNull CardViewHolder card) {
      this.card = card;
      this.listeners = new ArrayList<>();
      this.state = null;
    }

    /**
     * Adds the provided card tap listener to be called when the card is tapped on
     * @param listener the listener to add
     */
    public CardBuilder addListener(@Nullable CardTapListener listener) {
      if (listener != null) {
        listeners.add(listener);
      }
      return this;
    }

    /**
     * @param sources the sources the card should use (if any)
     */
    public CardBuilder setSources(@Nullable List<SearchDimens> sources) {
      this.sources = sources;
      return this;
    }

    /**
     * @param state the state this card should bind to
     */
    public CardBuilder setState(@Nullable Amenity state) {
      this.state = state;

      return this;
    }

    /**
     * @param heading the header string the card should display (if any)
     */
    public CardBuilder setHeading(@Nullable String heading) {
      this.heading = heading;
      return this;
    }

    /**
     * @param trailing the trailing string that should be displayed with the subtitle (if any)
     */
    public CardBuilder setTrailing(@Nullable String trailing) {
      this.trailing = trailing;
      return this;
    }

    /**
     * @param footer the footer string the card should display (if any)
     */
    public CardBuilder setFooter(@Nullable String footer) {
      this.footer = footer;
      return this;
    }

    /**
     * @param subtitle the subtitle string the card should display (if any)
     */
    public CardBuilder setSubtitle(@Nullable String subtitle) {
      this.subtitle = subtitle;
      return this;
    }

    /**
     * @param title the title string the card should display (if any)
     */
    public CardBuilder setTitle(@Nullable String title) {
      this.title = title;
      return this;
    }

    /**
     * @return a SpannableStringBuilder consisting of the subtitle followed by the trailing string
     */
    @NonNull private SpannableStringBuilder buildSubtitle(Resources res) {
      SpannableStringBuilder result = new SpannableStringBuilder();

      if (!TextUtils.isEmpty(subtitle)) {
        float sizeScaling = res.getDimension(CashbackRepository.subtitleTextSize) / (res.getDimension(CashbackRepository.baseTextSize));

        if (result.length() > 0) {
          result.append(" ");
        }

        int start = result.length();
        result.append(subtitle);
        int end = result.length();

        // Exclusive-exclusive spans keep the trailing text appended afterwards out of the size and
        // colour styling.
        result.setSpan(new RelativeSizeSpan(sizeScaling), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        result.setSpan(new ForegroundColorSpan(Color.BLACK), start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }

      if (!TextUtils.isEmpty(trailing)) {
        if (result.length() > 0) {
          result.append(" ");
        }
        result.append(trailing);
      }
      return result;
    }

    /**
     * Perform the actual builder work and bind the provided data to the card
     */
    public void bind() {
      // Set first, so getState matches this bind even if a later step throws.
      card.state = state;

      Resources res = card.itemView.getContext().getResources();

      // handle images
      if (sources == null || sources.isEmpty()) {
        card.image.setVisibility(View.GONE);
      } else {
        card.image.setVisibility(View.VISIBLE);
      }

      // Passed through even when null or empty, so the image view always receives this bind's
      // sources instead of keeping an earlier set.
      card.image.setSources(sources);

      // handle listeners
      card.clearListeners();
      // The clear just above stops a recycled holder from also firing listeners from earlier
      // binds.
      card.addListeners(listeners);

      // handle heading
      if (TextUtils.isEmpty(heading)) {
        card.heading.setVisibility(View.GONE);
      } else {
        card.heading.setVisibility(View.VISIBLE);
        card.heading.setText(heading);
      }

      // handle subtitle
      SpannableStringBuilder subtitleString = buildSubtitle(res);
      if (subtitleString == null || TextUtils.isEmpty(subtitleString)) {
        card.subtitle.setVisibility(View.GONE);
      } else {
        card.subtitle.setVisibility(View.VISIBLE);
        card.subtitle.setText(subtitleString);
      }

      // handle title constraints and bind title
      card.title.setMaxLines(1);
      card.title.setText(title);
      if (card.subtitle.getVisibility() == View.GONE) {
        card.title.setMaxLines(3);
      }

      // handle footer
      if (TextUtils.isEmpty(footer)) {
        card.footer.setVisibility(View.GONE);
      } else {
        card.footer.setVisibility(View.VISIBLE);
        card.footer.setText(footer);
      }
    }
  }
}
