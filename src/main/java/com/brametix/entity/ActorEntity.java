/*
 * Holds an actor's Korean name, empty until a database lookup fills it.
 */
package com.brametix.entity;

public class ActorEntity {

	private String entNameKor = "";

	public String getEntNameKor() {
		return entNameKor;
	}

	public void setEntNameKor(String entNameKor) {
		this.entNameKor = entNameKor;
	}
}
