<?xml version="1.0"?>
<!-- Shows a saved XML result (root element with one element per row) as an HTML table. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template match="/root">
    <html>
      <head><link rel="stylesheet" type="text/css" href="a1_sdss.css"/></head>
      <body>
        <table>
          <tr><xsl:for-each select="*[1]/@*"><th><xsl:value-of select="name()"/></th></xsl:for-each></tr>
          <xsl:for-each select="*">
            <tr><xsl:for-each select="@*"><td><xsl:value-of select="."/></td></xsl:for-each></tr>
          </xsl:for-each>
        </table>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
