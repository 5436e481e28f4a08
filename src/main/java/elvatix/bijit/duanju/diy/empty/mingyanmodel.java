package elvatix.bijit.duanju.diy.empty;

/**
 * LitePal table of 名人名言.
 */
public class mingyanmodel extends TextModel {
}
