// Stand-in for the TakePhoto library's com.jph.takephoto.model.TResult (what a pick returns). Not the vendor's code.
package com.jph.takephoto.model;

public class TResult {
    private final TImage image;

    private TResult(TImage image) {
        this.image = image;
    }

    public static TResult of(TImage image) {
        return new TResult(image);
    }

    public TImage getImage() {
        return image;
    }
}
