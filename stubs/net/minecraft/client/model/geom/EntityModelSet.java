// Stand-in for Minecraft's net.minecraft.client.model.geom.EntityModelSet (not the real class): empty; no entity models here.
package net.minecraft.client.model.geom;

public class EntityModelSet {}
