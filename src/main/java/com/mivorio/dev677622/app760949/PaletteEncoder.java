package com.mivorio.dev677622.app760949;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements com.bumptech.glide.load.f<android.support.v7.d.b> {

	private final com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder;

	public PaletteEncoder(com.bumptech.glide.load.f<android.support.v7.d.b> paletteEncoder) {
		this.paletteEncoder = paletteEncoder;
	}

	@Override
	public String a() {
		return PaletteEncoder.class.getSimpleName();
	}

	@Override
	public boolean a(com.bumptech.glide.load.b.l<android.support.v7.d.b> data, OutputStream os) {
		try {
			// The leading 0 byte lets PaletteStreamDecoder tell a stored palette from image data,
			// so it must come first.
			os.write(0);
			return paletteEncoder.a(data, os);
		} catch (IOException ex) {
			// A write failure is reported as false and is not thrown.
			return false;
		}
	}

}
