/*
 * Holds the string names used when push messages are reported: event names such as the receive and
 * click events, and the keys of values sent with them, such as push type, page source and track
 * id.
 */
package unnamed;

public class PushTrackConstants {
  /**
   * 在收到新外推消息时上报
   */
  public static final String PUSH_RECEIVE = "pushreceive";
  public static final String BIZ_PUSH_RECEIVE = "biz_pushreceive";
  public static final String PUSH_TYPE = "push_type";
  /**
   * 点击消息时上报
   */
  public static final String PUSH_CLICK = "pushclick";
  public static final String PAGE_SOURCE = "page_source";
  public static final String PAGE_PUSH = "Page_push";
  public static final String PAGE_SOURCE_AGOO = "page_source_agoo";
  public static final String TRACK_TYPE = "trackType";
  public static final String TRACK_ID = "trackID";
  public static final String NB_MSG_ID = "nbMsgId";
}
