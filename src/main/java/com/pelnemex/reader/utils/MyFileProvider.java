/*
 * Empty FileProvider subclass; all file-sharing behavior comes from the library class.
 */
package com.pelnemex.reader.utils;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {

}
