/*
 * Exports a report page to a PNG, JPEG or PDF file, chosen from the path's ending. Two parallel
 * families take either a BitmapData image with the array m, or path segments with x boundaries.
 * Every entry point forwards to a WithOptions method, which picks the format. Bitmap formats are
 * built as a PdfDocument at the requested dpi, rendered by BitmapRenderer.render and compressed by
 * saveBitmap. PDF is built the same way at 72 dpi and written by BitmapRenderer.renderToFile.
 * Unknown endings and caught I/O failures come back as false.
 */
package com.app.pdf;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.Build;

import com.dallatec.pdf.path.PathSegment;
import com.dallatec.pdf.document.PdfDocument;
import com.dallatec.pdf.document.image.BitmapData;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;

public final class PdfExporter {
	public static final String YEAR = "2014";
	/**
	 * Dots per inch for bitmap output from the public entry points and the page-settings variants;
	 * PDF output ignores it and uses 72.
	 */
	public static int DEFAULT_DPI = 150;
	/**
	 * Quality passed to compress for JPEG; PNG always gets 100.
	 */
	public static int JPEG_QUALITY = 60;
	public static boolean DEBUG;
	/**
	 * These suffixes include the dot and are lowercase, so they match only lowercase endings;
	 * uppercase paths match the format name instead.
	 */
	public static final String PNG_SUFFIX = ".png";
	public static final String JPG_SUFFIX = ".jpg";
	
	/**
	 * Has no dot, so any path ending in these three letters counts as PDF.
	 */
	public static final String PDF_EXTENSION = "pdf";	//小写
	public static final String PDF_EXTENSION_UPPER = "PDF";
	
	private static Bitmap renderBitmap(
		BitmapData image, short[][] m, 
		PageSize pageSize, PageSettings pageSettings,
		LinkedList<Element> list, float baseRowCenterY, float verticalSize, int dpi, boolean toUpdateGauge) {
		PdfDocument doc = new PdfDocument();
		// The object held by PdfConfig.Paper.A4.config is changed in place, not copied, so the
		// mode and dpi set here stay on it for its later users.
		PdfConfig option = PdfConfig.Paper.A4.config;
		option.mode = 1;
		option.setDpi(dpi);
		// Every builder calls setup first, then adds elements and draws, then calls finish, and
		// only then renders.
		doc.setup(option, pageSettings, pageSize, baseRowCenterY, verticalSize);
		// A null element list is allowed and adds nothing.
		if (list != null) {
			for (Element e : list) {
				doc.add(e);
			}
		}
		
		doc.drawImage(image, m);
		doc.finish();
		return BitmapRenderer.render(doc, toUpdateGauge);
	}
	
	private static Bitmap renderBitmapFromPaths(
		PathSegment[] paths, float[] xBoundaries, 
		PageSize pageSize, PageSettings pageSettings,
		LinkedList<Element> list, float baseRowCenterY, float verticalSize, int dpi, boolean toUpdateGauge) {
		PdfDocument doc = new PdfDocument();
		PdfConfig option = PdfConfig.Paper.A4.config;
		option.mode = 1;
		option.setDpi(dpi);
		doc.setup(option, pageSettings, pageSize, baseRowCenterY, verticalSize);
		// Paths are drawn before the elements are added, the reverse of the image builders, which
		// draw the image last.
		doc.drawPaths(paths, xBoundaries);
		if (list != null) {
			for (Element e : list) {
				doc.add(e);
			}
		}
		
		doc.finish();
		return BitmapRenderer.render(doc, toUpdateGauge);
	}
	
	private static void writePdf(BitmapData image, short[][] m, 
		PageSize pageSize, PageSettings pageSettings,
		LinkedList<Element> list, float baseRowCenterY, float verticalSize, boolean toUpdateGauge, String path) 
	throws FileNotFoundException, IOException {
		PdfDocument doc = new PdfDocument();
		PdfConfig option = PdfConfig.Paper.A4.config;
		option.mode = 1;
		// PDF is fixed at 72 dpi; writePdf takes no dpi, so a caller's dpi changes only bitmap
		// output.
		option.setDpi(72);
		doc.setup(option, pageSettings, pageSize, baseRowCenterY, verticalSize);
		if (list != null) {
			for (Element e : list) {
				doc.add(e);
			}
		}
		
		doc.drawImage(image, m);
		doc.finish();
		BitmapRenderer.renderToFile(doc, toUpdateGauge, path);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static void writePdfFromPaths(
		PathSegment[] paths, float[] xBoundaries, 
		PageSize pageSize, PageSettings pageSettings,
		LinkedList<Element> list, float baseRowCenterY, float verticalSize, boolean toUpdateGauge, String path) 
	throws FileNotFoundException, IOException {
		PdfDocument doc = new PdfDocument();
		PdfConfig option = PdfConfig.Paper.A4.config;
		option.mode = 1;
		option.setDpi(72);
		doc.setup(option, pageSettings, pageSize, baseRowCenterY, verticalSize);
		doc.drawPaths(paths, xBoundaries);
		if (list != null) {
			for (Element e : list) {
				doc.add(e);
			}
		}
		
		doc.finish();
		BitmapRenderer.renderToFile(doc, toUpdateGauge, path);
	}

	//立即生成图像文件
	private static boolean saveBitmap(Bitmap.CompressFormat compressFormat, Bitmap bitmap, String file) {
		// Callers here reach this method only after matching PNG or JPEG, so they always pass a
		// format; a null would default to PNG and append .png to the name.
		if (compressFormat == null) {
			compressFormat = Bitmap.CompressFormat.PNG;
			file += PNG_SUFFIX;
		}
		
		boolean ret = false;
		int quality = compressFormat == Bitmap.CompressFormat.PNG ? 100 : JPEG_QUALITY; 	//PNG(无损压缩)
		File tempFile = new File(file);
		try {
			// createNewFile's result is ignored, so an existing file is kept and then overwritten
			// by the stream below; only an IOException aborts with false.
			tempFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(tempFile);
			// The result is whatever compress reports; a FileNotFoundException leaves it false,
			// and the stream is closed in finally either way.
			ret = bitmap.compress(compressFormat, quality, out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return ret;
	}
	
	//-------------第一大类:  输出数据源为 有填充的形式 -----------------------------------------------
	/**
	 * 生成由填充点阵构成的图片/文件
	 */
	public static boolean exportImage(String filePath, BitmapData image, short[][] m, PageSize pageSize,
		float baseRowCenterY, float verticalSize, LinkedList<Element> paramsList) {
		// Uses no page settings, DEFAULT_DPI and no gauge update.
		return exportImageWithOptions(filePath, image, m, pageSize, null, baseRowCenterY, verticalSize, paramsList, DEFAULT_DPI, false);
	}
	
	/**
	 * 提供指定DPI的接口
	 */
	private static boolean exportImageWithDpi(String filePath, BitmapData image, short[][] pdfPoints, PageSize pageSize,
		float baseRowCenterY, float verticalSize, LinkedList<Element> paramsList, int dpi, boolean toUpdateGauge) {
		return exportImageWithOptions(filePath, image, pdfPoints, pageSize, null, baseRowCenterY, verticalSize, paramsList, dpi, toUpdateGauge);
	}
	
	/**
	 * 提供独立页设置
	 */
	private static boolean exportImageWithPage(String filePath, BitmapData image, short[][] pdfPoints, PageSize pageSize,
		PageSettings pageSettings, float baseRowCenterY, float verticalSize) {
		return exportImageWithOptions(filePath, image, pdfPoints, pageSize, pageSettings, baseRowCenterY, verticalSize, null, DEFAULT_DPI, false);
	}
	
	/**
	 * 两个核心(填充数据源): 1. 独立页面设置 2. dpi
	 * 解释: 文件后缀名支持PNG, JPG(JPEG), PDF(pdf).后缀名可大写,完整的名称, 如.PNG .JPEG .PDF <br/>
	 * @param filePath 文件路径
	 * @param m 填充的点阵内容
	 */
	private static boolean exportImageWithOptions(String filePath, BitmapData image, short[][] m, PageSize pageSize,
		PageSettings pageSettings, float baseRowCenterY, float verticalSize,
		LinkedList<Element> paramsList, int dpi, boolean toUpdateGauge) {
		// Checks run in the order PNG, JPEG, PDF with case-sensitive endsWith. "a.png" and "a.PNG"
		// give PNG and "a.JPEG" gives JPEG, but "a.JPG", "a.jpeg" or "a.Png" match nothing and
		// return false without writing anything.
		boolean isToBitmapFile = true;
		Bitmap.CompressFormat compressFormat = null;
		if (filePath.endsWith(PNG_SUFFIX) 
			|| filePath.endsWith(CompressFormat.PNG.name())) {
			compressFormat = CompressFormat.PNG;
		} else if (filePath.endsWith(JPG_SUFFIX)
			|| filePath.endsWith(CompressFormat.JPEG.name())) {
			compressFormat = CompressFormat.JPEG;
		} else if (filePath.endsWith(PDF_EXTENSION)
			|| filePath.endsWith(PDF_EXTENSION_UPPER)){
			isToBitmapFile = false;
		} else {
			return false;
		}
		
		if (isToBitmapFile) {
			Bitmap bitmap = renderBitmap(image, m, pageSize, pageSettings, paramsList, baseRowCenterY, verticalSize, dpi, toUpdateGauge);
			return saveBitmap(compressFormat, bitmap, filePath);
		} else {
			try {
				// Returns true only when writePdf throws no IOException; FileNotFoundException is
				// caught first because it is a subclass.
				writePdf(image, m, pageSize, pageSettings, paramsList, baseRowCenterY, verticalSize, toUpdateGauge, filePath);
				return true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
	}
	
	
	//--------------第二大类:  输出数据源为 路径数组形式 ----------------
	public static boolean exportPaths(String filePath, PathSegment[] paths,float[] xBoundaries, PageSize pageSize,
		float baseRowCenterY, float verticalSize, LinkedList<Element> paramsList) {
		// Same defaults as exportImage, but here the element list comes before baseRowCenterY in
		// the argument order.
		return exportPathsWithOptions(filePath, paths, xBoundaries, pageSize, null, 
		paramsList, baseRowCenterY, verticalSize, DEFAULT_DPI, false);
	}
	
	private static boolean exportPathsWithDpi(String filePath, PathSegment[] paths,float[] xBoundaries, PageSize pageSize,
		float baseRowCenterY, float verticalSize, LinkedList<Element> paramsList, int dpi, boolean toUpdateGauge) {
		return exportPathsWithOptions(filePath, paths, xBoundaries, pageSize, null, 
		paramsList, baseRowCenterY, verticalSize, dpi, toUpdateGauge);
	}
	
	private static boolean exportPathsWithPage(String filePath, PathSegment[] paths,float[] xBoundaries, PageSize pageSize,
		PageSettings pageSettings, float baseRowCenterY, float verticalSize) {
		return exportPathsWithOptions(filePath, paths, xBoundaries, pageSize, pageSettings, 
		null, baseRowCenterY, verticalSize, DEFAULT_DPI, false);
	}
	
	//paramsList 可为null
	private static boolean exportPathsWithOptions(String filePath, PathSegment[] paths,float[] xBoundaries, PageSize pageSize,
		PageSettings pageSettings, LinkedList<Element> paramsList, float baseRowCenterY, float verticalSize, int dpi, boolean toUpdateGauge) {
		// Same suffix rules as exportImageWithOptions; an unmatched ending returns false before
		// anything is rendered.
		boolean isToBitmapFile = true;
		Bitmap.CompressFormat compressFormat = null;
		if (filePath.endsWith(PNG_SUFFIX) 
			|| filePath.endsWith(CompressFormat.PNG.name())) {
			compressFormat = CompressFormat.PNG;
		} else if (filePath.endsWith(JPG_SUFFIX)
			|| filePath.endsWith(CompressFormat.JPEG.name())) {
			compressFormat = CompressFormat.JPEG;
		} else if (filePath.endsWith(PDF_EXTENSION)
			|| filePath.endsWith(PDF_EXTENSION_UPPER)){
			isToBitmapFile = false;
		} else {
			return false;
		}
		
		if (isToBitmapFile) {
			Bitmap bitmap = renderBitmapFromPaths(paths, xBoundaries, pageSize, pageSettings, paramsList, baseRowCenterY, verticalSize, dpi, toUpdateGauge);
			return saveBitmap(compressFormat, bitmap, filePath);
		} else {
			try {
				writePdfFromPaths(paths, xBoundaries, pageSize, pageSettings, paramsList, baseRowCenterY, verticalSize, toUpdateGauge, filePath);
				return true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
	}
}
