/*
 * Parses a font file's header and table directory with big-endian reads to pull one name string
 * out of a table inside it. readFamilyName opens the file into the shared file field, which the
 * private read helpers consume in sequence, so calls on one instance must not overlap; the finally
 * block closes it. An I/O error, an unmatched version or no matching record yields null.
 */
package com.km.textartlib;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

class FontNameReader {

    /**
     * Set on each call; every helper reads from wherever its file pointer stands.
     */
    private RandomAccessFile file = null;

    public String readFamilyName(String fileName) {

        try {

            this.file = new RandomAccessFile(fileName, "r");

            // Parsing goes on only for the two version values tested below.
            int version = this.readInt();

            if (version == 0x74727565 || version == 0x00010000) {
                // After the table count come three 16-bit fields that are skipped, leaving the
                // pointer at the first 16-byte directory entry: tag, a skipped int, offset,
                // length.
                int tableCount = readUnsignedShort();
                readUnsignedShort();
                readUnsignedShort();
                readUnsignedShort();

                for (int i = 0; i < tableCount; i++) {
                    int id = readInt();
                    readInt();
                    int offset = readInt();
                    int size = readInt();

                    if (id == 0x6e616d65) {

                        byte[] table = new byte[size];
                        // Saved so the directory walk can resume after jumping out to read the
                        // table.
                        long nextEntry = this.file.getFilePointer();
                        this.file.seek(offset);
                        this.readFully(table);

                        // The record count is at byte 2 and the string storage offset at byte 4;
                        // each string lives at that storage offset plus its record's own offset.
                        int entryCount = this.readShortAt(table, 2);
                        int storageOffset = this.readShortAt(table, 4);

                        for (int n = 0; n < entryCount; n++) {
                            // each name record is 12 bytes, starting after the 6-byte header
                            int offsetPos = n * 12 + 6;
                            int platformId = this.readShortAt(table, offsetPos);
                            // Skips the platform ID and two more fields to reach the name ID at
                            // record byte 6; length follows at 8 and offset at 10, so record n=1
                            // reads its name ID at 24.
                            offsetPos += 6;
                            int nameId = this.readShortAt(table, offsetPos);
                            offsetPos += 2;

                            if (nameId == 4 && platformId == 1) {

                                int length = this.readShortAt(table, offsetPos);
                                offsetPos += 2;
                                int stringOffset = this.readShortAt(table, offsetPos);

                                stringOffset += storageOffset;

                                // Keeps the string inside the table; a record that fails the check
                                // is skipped and the search goes on.
                                if (stringOffset >= 0 && stringOffset + length <= table.length) {
                                    return new String(table, stringOffset, length);
                                }
                            }
                        }
                        // Back to the table directory for the entries after this one.
                        this.file.seek(nextEntry);
                    }
                }
            }
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        } finally {
            if (this.file != null) {
                try {
                    this.file.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    private int readUnsignedByte() throws IOException {
        // At end of file read() returns -1, which the mask turns into 0xff rather than an error.
        return file.read() & 0xff;
    }

    private int readUnsignedShort() throws IOException {
        int ch1 = this.readUnsignedByte();
        int ch2 = this.readUnsignedByte();
        return (ch1 << 8 | ch2);
    }

    private int readInt() throws IOException {
        int ch1 = this.readUnsignedByte();
        int ch2 = this.readUnsignedByte();
        int ch3 = this.readUnsignedByte();
        int ch4 = this.readUnsignedByte();
        // Big-endian; the result is negative when the first byte is 0x80 or more.
        return (ch1 << 24 | ch2 << 16 | ch3 << 8 | ch4);
    }

    private void readFully(byte[] data) throws IOException {
        // A short read throws, and readFamilyName's catch turns that into a null result.
        if (file.read(data) != data.length) {
            throw new IOException();
        }
    }

    private int readShortAt(byte[] data, int offset) {
        // Unsigned big-endian, so the result is 0 to 65535.
        int b1 = data[offset] & 0xff;
        offset++;
        int b2 = data[offset] & 0xff;
        return b1 << 8 | b2;
    }

}
