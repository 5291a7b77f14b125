// Stand-in for the carousel library's page filler com.synnapps.carouselview.ImageListener (not served on Maven Central).
package com.synnapps.carouselview;

import android.widget.ImageView;

/** Fills the ImageView of page position when the carousel creates it. */
public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
