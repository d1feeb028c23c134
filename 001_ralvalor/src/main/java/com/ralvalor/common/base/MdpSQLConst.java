/*
 * Names of SQL statements, held as lookup keys rather than SQL text; the fields are not final, so
 * they are not compile-time constants and can be reassigned.
 */
package com.ralvalor.common.base;

public final class MdpSQLConst {

    //get my resource
    public static String SQL_GETMYRESOURCE = "sql_getMyResource";

    //getAppInfoListSQL
    public static String SQL_GetAppInfoListSQL = "sql_getAppInfoListSql";

    //getMaxCreateTime
    public static String SQL_GetMaxCreateTime = "sql_getMaxCreateTime";

    // gethost app
    public static String SQL_GetHostApp = "sql_getHostApp";

    //GetAppPackageBeanList
    public static String Sql_GetAppPackageBeanList = "sql_getAppPackageBeanList";
}
