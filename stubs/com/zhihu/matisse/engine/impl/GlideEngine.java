// Stand-in for Matisse (com.zhihu, not served by any registry here): only the members this project calls.
package com.zhihu.matisse.engine.impl;

import com.zhihu.matisse.engine.ImageEngine;

public class GlideEngine implements ImageEngine {
}
