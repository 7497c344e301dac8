/*
 * Top-level database constants, exposed to Java under the DatabaseHelperKt class name.
 */
@file:JvmName("DatabaseHelperKt")

package com.selnetia.core_data.database

private const val DATABASE_VERSION = 7

const val DATABASE_NAME = "smartifyiptv.db"
