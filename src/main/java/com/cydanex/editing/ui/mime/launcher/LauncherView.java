/*
 * Callback the launch presenter uses to move on; LauncherPresenterImpl.checkLaunch calls toMain.
 */
package com.cydanex.editing.ui.mime.launcher;

public interface LauncherView {
    void toMain();
}
