package elvatix.bijit.duanju.diy.empty;

/**
 * LitePal table of 影视台词.
 */
public class wenanmodel extends TextModel {
}
