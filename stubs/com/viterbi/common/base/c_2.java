// Stand-in for the maker's base library: a screen that wants to hear of network changes.
package com.viterbi.common.base;

public interface c_2 {
    void networkstateChange(boolean isConnected);
}
