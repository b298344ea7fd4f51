// Stand-in for the Yandex Div kit's size unit (the library can't be had here).
package com.yandex.div2;

public enum DivSizeUnit { DP, SP, PX }
