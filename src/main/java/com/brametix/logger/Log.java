/*
 * Sends error messages to one SLF4J logger named after this class.
 */
package com.brametix.logger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Log {

	private final static Logger logger = LoggerFactory.getLogger(Log.class);

	public static void sendError(String message) {
		logger.error(message);
	}
}
