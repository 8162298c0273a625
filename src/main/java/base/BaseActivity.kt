package base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Base of the app's activities: hands each change of the window insets (status bar, system bars,
 * navigation bar) to [onWindowInsetsChanged].
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { view, insets ->
            onWindowInsetsChanged(
                insets.getInsets(WindowInsetsCompat.Type.statusBars()),
                insets.getInsets(WindowInsetsCompat.Type.systemBars()),
                insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            )
            ViewCompat.onApplyWindowInsets(view, insets)
        }
    }

    open fun onWindowInsetsChanged(statusBarInsets: Insets, systemBarInsets: Insets, navigationBarInsets: Insets) {
    }
}
