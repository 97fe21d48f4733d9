/*
 * Derives carousel start and end bounds from a CarouselLayoutManager, with mode choosing which
 * axis formulas apply. Every getter reads the manager's fields at call time, so the results follow
 * the current layout instead of being cached. With mode 0 the start range runs from E() to n -
 * F(), and the end range runs from 0 to o. With any other mode the start range runs from 0 to n,
 * the end range runs from G() to o - D(), and the minimum end is n when H0() holds.
 */
package app.carousel;

import com.google.android.material.carousel.CarouselLayoutManager;

import f0.E_2;

public final class CarouselBounds {
    /**
     * Set by the two-argument constructor as 0 when mode is 1 and 1 for any other mode.
     */
    public final int index;
    public CarouselLayoutManager manager;
    public int mode;

    /**
     * Leaves manager null and mode 0, so getMaxEnd, getMaxStart and getMinStart throw
     * NullPointerException until manager is assigned.
     */
    public CarouselBounds(int index) {
        this.index = index;
    }

    public final int getEndOffset() {
        switch (this.mode) {
            case 0:
                return 0;
            default:
                return this.manager.G();
        }
    }

    public final int getMaxEnd() {
        switch (this.mode) {
            case 0:
                return this.manager.o;
            default:
                E_2 layoutManager = this.manager;
                return layoutManager.o - layoutManager.D();
        }
    }

    public final int getMaxStart() {
        switch (this.mode) {
            case 0:
                E_2 layoutManager = this.manager;
                return layoutManager.n - layoutManager.F();
            default:
                return this.manager.n;
        }
    }

    public final int getMinEnd() {
        switch (this.mode) {
            case 0:
                return 0;
            default:
                CarouselLayoutManager carouselLayoutManager = this.manager;
                return carouselLayoutManager.H0() ? carouselLayoutManager.n : 0;
        }
    }

    public final int getMinStart() {
        switch (this.mode) {
            case 0:
                return this.manager.E();
            default:
                return 0;
        }
    }

    public CarouselBounds(CarouselLayoutManager carouselLayoutManager, int mode) {
        // Delegates first to fix index from mode, then stores mode and the manager that the
        // getters read.
        this(mode == 1 ? 0 : 1);
        this.mode = mode;
        this.manager = carouselLayoutManager;
    }
}
