/*
 * Maps integer connection type codes: toPlatformType sends 1 to 3 and anything else to 2,
 * fromPlatformType sends 3 to 2 and anything else to 1, and toLegacyType sends 2 to 1 and anything
 * else to 2.
 */
package com.mm.c.codec;

/**
 * 连接类型映射工具类
 */
public class ConnectionTypeMapper {

    public static int toPlatformType(int legacyType) {
        if (1 != legacyType) {
            return 2;
        }
        return 3;
    }

    public static int fromPlatformType(int platformType) {
        if (3 != platformType) {
            return 1;
        }
        return 2;
    }

    public static int toLegacyType(int platformType) {
        if (2 != platformType) {
            return 2;
        }
        return 1;
    }
}
