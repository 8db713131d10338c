package lanvivan.manage.server.data;

/**
 * DKCManサーバの定義。
 */
public interface DKCManServerDef {
}
