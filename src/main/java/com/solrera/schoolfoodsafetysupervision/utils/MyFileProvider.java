/*
 * Subclass of FileProvider that adds no behaviour of its own.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
