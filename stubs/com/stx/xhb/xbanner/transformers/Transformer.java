// Stand-in for XBanner (com.stx.xhb.xbanner, not served by any registry here): only the members
// this project uses. The page-change effect given to XBanner.setPageTransformer.
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    /** Pages beside the current one shrink vertically to 85 %. */
    Scale
}
