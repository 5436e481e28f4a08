package elvatix.bijit.duanju.diy.loginAndVip.ui;

/**
 * What the user chose in VipDialog: watch the ad, or (already VIP) go on without it.
 */
public interface VipDialogListener {
    void showAd();

    void isVip();
}
