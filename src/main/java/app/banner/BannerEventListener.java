package app.banner;

/**
 * Implementers must define these five callbacks plus any that AdListener declares.
 */
public interface BannerEventListener extends AdListener {
    void onBannerInitSuccess();

    void onBannerLoadSuccess(com.ironsource.sdk.b_2 iSDemandOnlyBannerView, com.ironsource.sdk.WPAD.b_2 iSDemandOnlyBannerLayout);

    /**
     * The failure detail arrives only as a String, with no exception object.
     */
    void onBannerLoadFail(String str);

    void onBannerShowSuccess();

    void onBannerClick();
}
