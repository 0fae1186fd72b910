/*
 * Presenter that answers checkLaunch by sending its view straight on; the view is fixed at
 * construction.
 */
package com.cydanex.editing.ui.mime.launcher;

/**
 * The launch check: nothing holds the app back, so the splash moves on to the main screen.
 */
public class LauncherPresenterImpl implements LauncherPresenter {
    private final LauncherView view;

    public LauncherPresenterImpl(LauncherView view) {
        this.view = view;
    }

    @Override
    public void checkLaunch() {
        // Called at once on the calling thread, with no condition.
        view.toMain();
    }
}
