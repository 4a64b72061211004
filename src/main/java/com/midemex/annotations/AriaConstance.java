package com.midemex.annotations;

/**
 * Contains some constants
 */
public interface AriaConstance {
  /**
   * Default for the annotation URL arrays below when none is given.
   */
  String NO_URL = "";

  /**
   * Task type of download
   */
  int DOWNLOAD = 0xA1;

  /**
   * Download group task type
   */
  int DOWNLOAD_GROUP = 0xA2;

  /**
   * Task type of upload
   */
  int UPLOAD = 0xB1;

  /**
   * Upload group task type
   */
  int UPLOAD_GROUP = 0xB2;
}
