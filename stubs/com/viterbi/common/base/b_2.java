// Stand-in for the maker's base library (not served): the presenter type of the base screens.
package com.viterbi.common.base;

public interface b_2 {
}
