package com.rd.pageindicatorview;

public final class R {

    private R() {
    }

    public static final class attr {
        public static final int piv_animationDuration = 0x7f040196;
        public static final int piv_animationType = 0x7f040197;
        public static final int piv_autoVisibility = 0x7f040198;
        public static final int piv_count = 0x7f040199;
        public static final int piv_dynamicCount = 0x7f04019a;
        public static final int piv_interactiveAnimation = 0x7f04019b;
        public static final int piv_orientation = 0x7f04019c;
        public static final int piv_padding = 0x7f04019d;
        public static final int piv_radius = 0x7f04019e;
        public static final int piv_rtl_mode = 0x7f04019f;
        public static final int piv_scaleFactor = 0x7f0401a0;
        public static final int piv_select = 0x7f0401a1;
        public static final int piv_selectedColor = 0x7f0401a2;
        public static final int piv_strokeWidth = 0x7f0401a3;
        public static final int piv_unselectedColor = 0x7f0401a4;
        public static final int piv_viewPager = 0x7f0401a5;

        private attr() {
        }
    }

    public static final class id {
        public static final int auto = 0x7f090071;
        public static final int color = 0x7f090125;
        public static final int drop = 0x7f090193;
        public static final int fill = 0x7f0901b1;
        public static final int horizontal = 0x7f0901f1;
        public static final int none = 0x7f09026f;
        public static final int off = 0x7f090274;
        public static final int on = 0x7f090276;
        public static final int scale = 0x7f0902f4;
        public static final int slide = 0x7f09032a;
        public static final int swap = 0x7f09036a;
        public static final int thinWorm = 0x7f09037c;
        public static final int vertical = 0x7f0903b3;
        public static final int worm = 0x7f0903c3;

        private id() {
        }
    }

    public static final class styleable {
        public static final int[] PageIndicatorView;
        public static final int PageIndicatorView_piv_animationDuration;
        public static final int PageIndicatorView_piv_animationType;
        public static final int PageIndicatorView_piv_autoVisibility;
        public static final int PageIndicatorView_piv_count;
        public static final int PageIndicatorView_piv_dynamicCount;
        public static final int PageIndicatorView_piv_interactiveAnimation;
        public static final int PageIndicatorView_piv_orientation;
        public static final int PageIndicatorView_piv_padding;
        public static final int PageIndicatorView_piv_radius;
        public static final int PageIndicatorView_piv_rtl_mode;
        public static final int PageIndicatorView_piv_scaleFactor;
        public static final int PageIndicatorView_piv_select;
        public static final int PageIndicatorView_piv_selectedColor;
        public static final int PageIndicatorView_piv_strokeWidth;
        public static final int PageIndicatorView_piv_unselectedColor;
        public static final int PageIndicatorView_piv_viewPager;

        static {
            PageIndicatorView = new int[]{R.attr.piv_animationDuration, R.attr.piv_animationType, R.attr.piv_autoVisibility, R.attr.piv_count, R.attr.piv_dynamicCount, R.attr.piv_interactiveAnimation, R.attr.piv_orientation, R.attr.piv_padding, R.attr.piv_radius, R.attr.piv_rtl_mode, R.attr.piv_scaleFactor, R.attr.piv_select, R.attr.piv_selectedColor, R.attr.piv_strokeWidth, R.attr.piv_unselectedColor, R.attr.piv_viewPager};

            PageIndicatorView_piv_animationDuration = 0;
            PageIndicatorView_piv_animationType = 1;
            PageIndicatorView_piv_autoVisibility = 2;
            PageIndicatorView_piv_count = 3;
            PageIndicatorView_piv_dynamicCount = 4;
            PageIndicatorView_piv_interactiveAnimation = 5;
            PageIndicatorView_piv_orientation = 6;
            PageIndicatorView_piv_padding = 7;
            PageIndicatorView_piv_radius = 8;
            PageIndicatorView_piv_rtl_mode = 9;
            PageIndicatorView_piv_scaleFactor = 10;
            PageIndicatorView_piv_select = 11;
            PageIndicatorView_piv_selectedColor = 12;
            PageIndicatorView_piv_strokeWidth = 13;
            PageIndicatorView_piv_unselectedColor = 14;
            PageIndicatorView_piv_viewPager = 15;
        }

        private styleable() {
        }
    }
}
