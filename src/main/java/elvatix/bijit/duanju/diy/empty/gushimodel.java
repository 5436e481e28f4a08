package elvatix.bijit.duanju.diy.empty;

/**
 * LitePal table of 经典诗词.
 */
public class gushimodel extends TextModel {
}
