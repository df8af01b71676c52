package d.j.b.ads;

/**
 * Size choices passed to AdAdapter.showWithHeight.
 */
public enum BannerHeight {
    HEIGHT_SMALL,
    HEIGHT_MEDIUM,
    HEIGHT_LARGE
}
