// Stand-in for Matisse's GlideEngine (com.zhihu.android:matisse), which no registry here serves.
// Matisse's own gallery drew its thumbnails with it; the system picker that this stand-in opens draws its own.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
