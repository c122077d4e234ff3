package com.selsaVo.tl1;

/**
 * This exception is thrown when the TL1 stream reporte "too many users"
 */
public class TooManyUsersException extends RuntimeException {
}
