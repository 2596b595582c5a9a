/*
 * Names the database a lookup targets; AMDB is the only kind.
 */
package com.brametix.dbs;

public interface IDBConnection {

	enum DBType {
		AMDB
	}
}
