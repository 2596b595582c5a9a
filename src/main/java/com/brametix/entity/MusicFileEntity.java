/*
 * Adds nothing; its class alone marks a Music row coming from AMDB.
 */
package com.brametix.entity;

public class MusicFileEntity extends MediaFileEntity {
}
