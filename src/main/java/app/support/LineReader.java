/*
 * Reads text lines from a file in 4096-byte blocks through LineBlock, starting from the block at
 * the file's end. Only single-byte charsets and UTF-8 are accepted. The constructor sizes that
 * final block, and readLine takes lines from the current block, advancing to another block
 * whenever one yields no line.
 */
package app.support;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
    private LineBlock currentBlock;
    private boolean emptyLineSeen;
    final Charset charset;
    final RandomAccessFile file;
    final byte[][] lineSeparators;
    final int separatorLength;
    final int unitSize;

    public LineReader(File file, Charset charset) throws IOException {
        this.emptyLineSeen = false;
        this.charset = charset;
        // Charsets with more than one byte per char are rejected unless they are UTF-8.
        if (charset.newEncoder().maxBytesPerChar() != 1.0f) {
            if (!(charset == Charsets.UTF_8)) {
                throw new UnsupportedEncodingException("Encoding " + charset + " is not supported yet (feel free to submit a patch)");
            }
        }
        this.unitSize = 1;
        // CRLF is listed first, and its encoded length, 2 bytes in every accepted charset, becomes
        // separatorLength.
        this.lineSeparators = new byte[][]{"\r\n".getBytes(charset), "\n".getBytes(charset), "\r".getBytes(charset)};
        this.separatorLength = this.lineSeparators[0].length;
        this.file = new RandomAccessFile(file, "r");
        long length = this.file.length();
        // Number of 4096-byte blocks and how much of the last one is filled
        long BLOCK_SIZE = 4096;
        int blockFillLength = (int) (length % BLOCK_SIZE);
        long index;
        // For 10000 bytes the fill is 1808 and the index 3. For 8192 bytes the last block is full,
        // giving fill 4096 and index 2. An empty file gives 0 and 0.
        if (blockFillLength > 0) {
            index = (length / BLOCK_SIZE) + 1;
        } else {
            if (length > 0) {
                blockFillLength = (int) BLOCK_SIZE;
            }
            index = length / BLOCK_SIZE;
        }
        this.currentBlock = new LineBlock(this, index, blockFillLength);
    }

    public final String readLine() throws IOException {
        String line = LineBlock.peekLine(this.currentBlock);
        while (line == null) {
            this.currentBlock = LineBlock.advance(this.currentBlock);
            LineBlock lineBlock = this.currentBlock;
            // No block left means the end of the file, and null is returned.
            if (lineBlock == null) {
                break;
            }
            line = LineBlock.peekLine(lineBlock);
        }
        // The first empty line is skipped once
        if (!("".equals(line) && !this.emptyLineSeen)) {
            return line;
        }
        this.emptyLineSeen = true;
        return readLine();
    }

    @Override
    public final void close() throws IOException {
        this.file.close();
    }
}
