/**
 * menuCanvas holds one of these; nothing calls it yet, so it has no members.
 */
public class fileConn {
}
