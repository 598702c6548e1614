package zev.bodybuilding_log;

/**
 * Holds the failures of encryption that the CSV export reports.
 */
public class Encryptor {

    public static class InvalidKeyLengthException extends Exception {
    }

    public static class StrongEncryptionNotAvailableException extends Exception {
    }
}
