// Stand-in for the Yandex Div kit's scroll direction (the library can't be had here).
package com.yandex.div.core.view2.items;

public enum Direction { PREVIOUS, NEXT }
