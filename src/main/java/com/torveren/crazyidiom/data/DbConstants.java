/*
 * Database file and table names; GameConfig chooses between the two tables.
 */
package com.torveren.crazyidiom.data;

public interface DbConstants {

    String DB_NAME = "idiom.db";
    String TABLE_NAME = "idiom_data";
    String TW_TABLE_NAME = "idiom_data_tw";
}
