package util;

/**
 * 本地数据库写入完成的结果
 */
public class LoginResult {
}
