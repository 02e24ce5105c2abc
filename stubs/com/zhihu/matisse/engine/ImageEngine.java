// Stand-in for Matisse (com.zhihu, not served by any registry here): only the members this project
// calls. The stand-in uses the system picker, which loads its own images, so no methods are needed.
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
