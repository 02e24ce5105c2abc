// Plain stand-in for SVGAPlayer (SVGAVideoEntity), not rebuilt: an empty animation.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    SVGAVideoEntity() {
    }
}
