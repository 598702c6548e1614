// Stand-in for CarouselView (com.jama.carouselview), which is not served: fills in a page of the
// carousel.
package com.jama.carouselview;

import android.view.View;

public interface CarouselViewListener {
    void onBindView(View view, int position);
}
