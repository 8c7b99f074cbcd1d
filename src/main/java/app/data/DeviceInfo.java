/*
 * Immutable value holding a device's name, model, version, platform and locale, compared by all
 * five fields. Equality, hash and text form follow the usual data-class pattern, so two instances
 * with the same strings are interchangeable as map keys or set members.
 */
package app.data;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceInfo {

	public final String deviceName;

	public final String deviceModel;

	public final String deviceVersion;

	/**
	 * The only field that may be null; equals, hashCode and toString each handle a null value
	 * here.
	 */
	public final String devicePlatform;

	public final String locale;

	/**
	 * Every field except devicePlatform must be non-null; a null one raises through Intrinsics
	 * before any field is assigned.
	 */
	public DeviceInfo(String deviceName, String deviceModel, String deviceVersion, String devicePlatform, String locale) {
		if (deviceName == null) {
			Intrinsics.checkNotNullParameter(deviceName, "deviceName");
			throw null;
		}
		if (deviceModel == null) {
			Intrinsics.checkNotNullParameter(deviceModel, "deviceModel");
			throw null;
		}
		if (deviceVersion == null) {
			Intrinsics.checkNotNullParameter(deviceVersion, "deviceVersion");
			throw null;
		}
		if (locale == null) {
			Intrinsics.checkNotNullParameter(locale, "locale");
			throw null;
		}
		this.deviceName = deviceName;
		this.deviceModel = deviceModel;
		this.deviceVersion = deviceVersion;
		this.devicePlatform = devicePlatform;
		this.locale = locale;
	}

	@Override
	public boolean equals(Object o2) {
		// The same reference short-circuits to true. Otherwise the argument must be a DeviceInfo
		// whose five fields all match through null-aware comparison, so two null platforms count
		// as equal.
		if (this != o2) {
			if (o2 instanceof DeviceInfo) {
				DeviceInfo deviceInfo = (DeviceInfo) o2;
				if (Intrinsics.areEqual(this.deviceName, deviceInfo.deviceName) && Intrinsics.areEqual(this.deviceModel, deviceInfo.deviceModel) && Intrinsics.areEqual(this.deviceVersion, deviceInfo.deviceVersion) && Intrinsics.areEqual(this.devicePlatform, deviceInfo.devicePlatform) && Intrinsics.areEqual(this.locale, deviceInfo.locale)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		String str = this.deviceName;
		int i = 0;
		// Each field's hash is added and the running total multiplied by 31, with null counting as
		// 0, and int overflow wraps silently. If every field hashed to 1, the steps give 31, 992,
		// 30783 and 954304, and adding the locale's 1 gives 954305.
		int hashCode = (str != null ? str.hashCode() : 0) * 31;
		String str2 = this.deviceModel;
		int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
		String str3 = this.deviceVersion;
		int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
		String str4 = this.devicePlatform;
		int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
		String str5 = this.locale;
		if (str5 != null) {
			i = str5.hashCode();
		}
		return hashCode4 + i;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder("DeviceInfo(deviceName=");
		builder.append(this.deviceName);
		builder.append(", deviceModel=");
		builder.append(this.deviceModel);
		builder.append(", deviceVersion=");
		builder.append(this.deviceVersion);
		builder.append(", devicePlatform=");
		builder.append(this.devicePlatform);
		builder.append(", locale=");
		return builder.append(this.locale).append(")").toString();
	}
}
