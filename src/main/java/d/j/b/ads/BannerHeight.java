package d.j.b.ads;

/**
 * Size choices passed to AdAdapter.loadBanner.
 */
public enum BannerHeight {
    HEIGHT_SMALL,
    HEIGHT_MEDIUM,
    HEIGHT_LARGE
}
