package com.ralvalor.common.tools.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 计算工具类
 */
public class CaculateUtil {

    /**
     * 除法运算，结果四舍五入保留两位小数，如文件大小由Byte转换为M
     *
     * @param dividend 被除数
     * @param divisor  除数
     * @return 结果字符串，如 1.50
     */
    public static String doDivision(long dividend, long divisor) {
        return BigDecimal.valueOf(dividend)
                .divide(BigDecimal.valueOf(divisor), 2, RoundingMode.HALF_UP)
                .toPlainString();
    }
}
