// The app's Parse backend on this machine: parse-server from npm on a local PostgreSQL.
// Settings (app id, client key, URL) match res/values/strings_server_settings.xml.
const express = require('express');
const { ParseServer } = require('parse-server');

const port = Number(process.env.PARSE_PORT || 1337);
const server = new ParseServer({
  databaseURI: process.env.PARSE_DATABASE_URI || 'postgres://draletra:draletra@127.0.0.1:5433/draletra',
  appId: 'draletra',
  clientKey: 'draletra-client',
  masterKey: process.env.PARSE_MASTER_KEY || 'draletra-master',
  serverURL: `http://127.0.0.1:${port}/parse`,
  allowClientClassCreation: true,
  enableAnonymousUsers: true,
  // Password-reset mails (the register screen's "forgot password") go to a file on this machine
  // instead of a mail host: one JSON line per mail in PARSE_MAIL_LOG.
  appName: 'draletra',
  publicServerURL: `http://127.0.0.1:${port}/parse`,
  // The app's paged sync queries ask for ignoreBook != true on every class, a field only Book
  // has; PostgreSQL answers a query on a column the table lacks with nothing (MongoDB matches every
  // row), so the condition is dropped for the other classes.
  cloud: () => ['QuoteV2', 'ThoughtV2', 'DefinitionV2', 'ReadingSessionV2', 'Collection', 'Goal', 'EarnedBadge',
    'BookRatings', 'FenleTraRepairFreeze', 'BookCharacter', 'ReadAgainBooks']
    .forEach(className => Parse.Cloud.beforeFind(className, request => { delete request.query._where.ignoreBook; })),
  emailAdapter: {
    sendMail: async mail => require('fs').appendFileSync(process.env.PARSE_MAIL_LOG || '/tmp/draletra-mail.log',
      JSON.stringify({ to: mail.to, subject: mail.subject, text: mail.text }) + '\n'),
  },
});

server.start().then(() => {
  const app = express();
  app.use('/parse', server.app);
  app.listen(port, '127.0.0.1', () => console.log(`parse-server on ${port}`));
});
