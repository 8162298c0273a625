/*
 * Tracks the camera's requested state against its reported one and calls onStart or onStop to
 * close the gap. Callers set only the desired state, started or stopped; subclasses report
 * progress through setCurrentState. While the current state is starting or stopping, no new
 * callback is made until a settled state arrives.
 */
package app.camera2;

import android.util.Log;

// States: 1 = started, 2 = stopped, 3 = starting, 4 = stopping
public abstract class CameraStateMachine {
    /**
     * Both fields begin as stopped, so a fresh machine asks for nothing until setDesiredState(1).
     */
    private int desiredState = 2;
    private int currentState = 2;

    /**
     * Only the settled targets 1 and 2 trigger callbacks; a desired state of 3 or 4 never reaches
     * here because setDesiredState rejects it and forceStop only sets 2.
     */
    private void applyDesiredState() {
        Log.i("CameraState", String.format("switch to desired state %s (current=%s)", stateName(desiredState), stateName(currentState)));
        switch (desiredState) {
            case 2:
                onStop();
                break;
            case 1:
                onStart();
                break;
        }
    }

    /**
     * Runs onStop even when the desired state is already stopped, as long as the current state is
     * not; for example, desired 2 with current 4 calls onStop again.
     */
    public void forceStop() {
        if (!(desiredState == 2 && currentState == 2)) {
            Log.i("CameraState", "forcing to stopped state");
            if (currentState == 3) {
                // treat a pending start as completed so that the stop is applied right away
                currentState = 1;
            }
            desiredState = 2;
            applyDesiredState();
        }
    }

    protected abstract void onStop();

    protected abstract void onStart();

    /**
     * A change requested mid-transition is picked up here: if desired becomes 2 while current is
     * 3, a later report of 1 differs from 2 and is settled, so onStop runs.
     */
    protected void setCurrentState(int newState) {
        currentState = newState;
        Log.i("CameraState", String.format("set current state to %s (desired=%s)", stateName(newState), stateName(desiredState)));
        if (currentState != desiredState) {
            if (!isTransitioning(currentState)) {
                applyDesiredState();
            }
        }
    }

    public void setDesiredState(int newDesiredState) {
        if (newDesiredState == 2 || newDesiredState == 1) {
            if (desiredState == newDesiredState) {
                Log.i("CameraState", String.format("already at desired state %s (current=%s)", stateName(desiredState), stateName(currentState)));
                // Asking for the same target again is accepted only if the camera already reached
                // it or is still moving.
                if (currentState != newDesiredState && !isTransitioning(currentState)) {
                    throw new IllegalStateException("got into an illegal state");
                }
            } else {
                desiredState = newDesiredState;
                if (currentState != desiredState) {
                    if (!isTransitioning(currentState)) {
                        applyDesiredState();
                    } else {
                        Log.i("CameraState", String.format("already transitioning to %s (current=%s)", stateName(desiredState), stateName(currentState)));
                    }
                } else {
                    // The target changed, yet the camera already sits at it, so the two fields
                    // have drifted apart.
                    throw new IllegalStateException(String.format("new desired state %s is different from previous, but current state is %s", stateName(desiredState), stateName(currentState)));
                }
            }
        } else {
            throw new IllegalArgumentException("desired state must either be started or stopped");
        }
    }

    private static String stateName(int state) {
        String stateName;
        switch (state) {
            case 1:
                stateName = "started";
                break;
            case 2:
                stateName = "stopped";
                break;
            case 3:
                stateName = "starting";
                break;
            case 4:
                stateName = "stopping";
                break;
            default:
                stateName = "unknown";
        }

        return stateName;
    }

    public int getCurrentState() {
        return currentState;
    }

    private static boolean isTransitioning(int state) {
        return state == 3 || state == 4;
    }
}
