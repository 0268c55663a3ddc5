/*
 * Holds one promoted app as five strings: name, link, icon, banner and description, filled by
 * PubAdsListJSONParser through the setters.
 */
package tools.photo.video.apps.xxvideoplayer.splashexit.pubads;

public class PubAdsList {

	/**
	 * Each field stays null until its setter runs; the getters return the stored value as is.
	 */
	private String adsAppName, adsAppUrl, adsAppImage,adsBanner,adsDescription;

	public PubAdsList(){}

	public String getAdsAppName() {
		return adsAppName;
	}

	public void setAdsAppName(String adsAppName) {
		this.adsAppName = adsAppName;
	}

	public String getAdsAppUrl() {
		return adsAppUrl;
	}

	public void setAdsAppUrl(String adsAppUrl) {
		this.adsAppUrl = adsAppUrl;
	}

	public String getAdsAppImage() {
		return adsAppImage;
	}

	public void setAdsAppImage(String adsAppImage) {
		this.adsAppImage = adsAppImage;
	}

	public String getAdsBanner() {
		return adsBanner;
	}

	public void setAdsBanner(String adsBanner) {
		this.adsBanner = adsBanner;
	}

	public String getAdsDescription() {
		return adsDescription;
	}

	public void setAdsDescription(String adsDescription) {
		this.adsDescription = adsDescription;
	}


}
