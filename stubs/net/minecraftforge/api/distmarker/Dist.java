// Stand-in for Forge's Dist, holding only what the mod and the stand-in client call.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
