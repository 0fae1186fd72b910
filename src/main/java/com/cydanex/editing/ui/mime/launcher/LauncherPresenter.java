/*
 * Presenter contract for the launcher screen, adding checkLaunch to b_2.
 */
package com.cydanex.editing.ui.mime.launcher;

import com.viterbi.common.base.b_2;

public interface LauncherPresenter extends b_2 {
    void checkLaunch();
}
