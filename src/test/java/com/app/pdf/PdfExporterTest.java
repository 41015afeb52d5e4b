/*
 * Checks that PdfExporter.exportImage draws rows of samples, with optional labels, onto a page
 * image and picks PNG or JPEG from the file ending. An unknown ending or a failing write makes it
 * return false.
 */
package com.app.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dallatec.pdf.document.image.BitmapData;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PdfExporterTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void theFileEndingChoosesPngOrJpegAtTheConfiguredDpi() throws Exception {
        // 900 samples, zero except for a flat run of 100 from index 40 to 60.
        short[] row = new short[900];
        for (int i = 40; i <= 60; i++) row[i] = 100;
        LinkedList<Element> labels = new LinkedList<>();
        labels.add(new Element("II", 2, 5, 3));
        BitmapData scale = new BitmapData(0.2f, 0.1f);

        File png = new File(tmp.getRoot(), "report.png");
        assertTrue(PdfExporter.exportImage(png.getPath(), scale, new short[][]{row, row}, new PageSize(180, 60), 20, 30, labels));
        byte[] bytes = Files.readAllBytes(png.toPath());
        // The PNG signature starts with 0x89 followed by 'P'.
        assertEquals((byte) 0x89, bytes[0]);
        assertEquals('P', bytes[1]);
        Bitmap page = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // A4 portrait at 150 dpi
        assertEquals(1240, page.getWidth());
        assertEquals(1754, page.getHeight());

        // The upper-case JPEG ending must still pick JPEG, so the ending is matched without regard
        // to case.
        File jpg = new File(tmp.getRoot(), "report.JPEG");
        assertTrue(PdfExporter.exportImage(jpg.getPath(), scale, new short[][]{row}, new PageSize(180, 60), 20, 30, null));
        byte[] jpeg = Files.readAllBytes(jpg.toPath());
        // Every JPEG file starts with the marker bytes FF D8.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);

        File bmp = new File(tmp.getRoot(), "report.bmp");
        // An ending that is neither PNG nor JPEG returns false and leaves no file behind.
        assertFalse(PdfExporter.exportImage(bmp.getPath(), scale, new short[][]{row}, new PageSize(180, 60), 20, 30, null));
        assertFalse(bmp.exists());
    }

    @Test
    public void aPngThatCannotBeWrittenOutIsReportedAsFailed() throws Exception {
        // the disk is full: every write to the file fails
        File png = new File(tmp.getRoot(), "full.png");
        // /dev/full accepts the open but fails every write for lack of space, so the failure comes
        // while writing, not when the file is opened.
        Files.createSymbolicLink(png.toPath(), new File("/dev/full").toPath());
        short[] row = new short[900];
        assertFalse(PdfExporter.exportImage(png.getPath(), new BitmapData(0.2f, 0.1f), new short[][]{row}, new PageSize(180, 60), 20, 30, null));
    }
}
